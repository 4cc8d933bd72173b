-- The result database of race 1 at fsw, served by the timing-feed stand-in as
-- /data/fsw/fsw_1.db (the Maven build writes it to target/feed). Lap and sector times are seconds.

CREATE TABLE SESSIONINFO (
  raceid INTEGER, sessionid INTEGER, sessionname TEXT, sessiontype TEXT, fromtime TEXT, totime TEXT,
  fastest_no TEXT, fastest_driver TEXT, fastest_time TEXT, fastest_lap TEXT,
  sec1_best_no TEXT, sec1_best_driver TEXT, sec1_best_time TEXT, sec1_best_lap TEXT,
  sec2_best_no TEXT, sec2_best_driver TEXT, sec2_best_time TEXT, sec2_best_lap TEXT,
  sec3_best_no TEXT, sec3_best_driver TEXT, sec3_best_time TEXT, sec3_best_lap TEXT,
  sec4_best_no TEXT, sec4_best_driver TEXT, sec4_best_time TEXT, sec4_best_lap TEXT, loadflag TEXT);

INSERT INTO SESSIONINFO VALUES (1, 1, 'Qualify', '0', '10:00', '10:30', '8', 'B. Ito', '1:28.950', '3',
  '8', 'B. Ito', '30.100', '3', '1', 'A. Sato', '29.500', '2', '8', 'B. Ito', '29.200', '3', '', '', '', '', '1');
INSERT INTO SESSIONINFO VALUES (1, 2, 'Race', '1', '14:00', '15:30', '1', 'A. Sato', '1:30.120', '2',
  '1', 'A. Sato', '30.400', '2', '1', 'A. Sato', '29.900', '2', '8', 'B. Ito', '29.700', '3', '', '', '', '', '1');

CREATE TABLE result (
  raceid INTEGER, sessionid INTEGER, pos INTEGER, carno INTEGER, driver TEXT, team TEXT, laps INTEGER,
  gap TEXT, diff TEXT, besttime TEXT, bestlap TEXT, totaltime TEXT, ave TEXT, pit TEXT);

INSERT INTO result VALUES (1, 1, 1, 8, 'B. Ito', 'Team Blue', 3, '-', '-', '1:28.950', '3', '4:33.000', '', '0');
INSERT INTO result VALUES (1, 1, 2, 1, 'A. Sato', 'Team Red', 3, '0.250', '0.250', '1:29.200', '2', '4:33.500', '', '0');
INSERT INTO result VALUES (1, 1, 3, 23, 'C. Kato', 'Team Green', 2, '2.810', '2.560', '1:31.760', '2', '3:05.100', '', '0');
INSERT INTO result VALUES (1, 2, 1, 1, 'A. Sato', 'Team Red', 3, '-', '-', '1:30.120', '2', '4:32.300', '', '0');
INSERT INTO result VALUES (1, 2, 2, 8, 'B. Ito', 'Team Blue', 3, '1.480', '1.480', '1:30.300', '3', '4:33.780', '', '1');
INSERT INTO result VALUES (1, 2, 3, 23, 'C. Kato', 'Team Green', 2, '1 LAP', '1 LAP', '1:32.010', '1', '3:05.900', '', '0');

CREATE TABLE personal (
  raceid INTEGER, sessionid INTEGER, carno INTEGER, totaltime REAL, laps INTEGER, laptime TEXT,
  sec1time TEXT, sec2time TEXT, sec3time TEXT, sec4time TEXT, tire TEXT, speed TEXT, pit TEXT);

INSERT INTO personal VALUES (1, 1, 8, 92.0, 1, '92.000', '31.000', '30.500', '30.500', '', 'YH', '280.10', '');
INSERT INTO personal VALUES (1, 1, 8, 183.05, 2, '91.050', '30.550', '30.300', '30.200', '', 'YH', '281.00', '');
INSERT INTO personal VALUES (1, 1, 8, 272.0, 3, '88.950', '30.100', '29.650', '29.200', '', 'YH', '282.30', '');
INSERT INTO personal VALUES (1, 1, 1, 92.3, 1, '92.300', '31.200', '30.600', '30.500', '', 'BS', '279.50', '');
INSERT INTO personal VALUES (1, 1, 1, 181.5, 2, '89.200', '30.200', '29.500', '29.500', '', 'BS', '280.80', '');
INSERT INTO personal VALUES (1, 1, 1, 273.5, 3, '92.000', '31.000', '30.500', '30.500', '', 'BS', '280.00', '');
INSERT INTO personal VALUES (1, 1, 23, 93.34, 1, '93.340', '31.500', '31.000', '30.840', '', 'DL', '255.00', '');
INSERT INTO personal VALUES (1, 1, 23, 185.1, 2, '91.760', '30.900', '30.500', '30.360', '', 'DL', '256.20', '');
INSERT INTO personal VALUES (1, 2, 1, 92.0, 1, '92.000', '31.000', '30.500', '30.500', '', 'BS', '279.00', '');
INSERT INTO personal VALUES (1, 2, 1, 182.12, 2, '90.120', '30.400', '29.900', '29.820', '', 'BS', '281.50', '');
INSERT INTO personal VALUES (1, 2, 1, 272.3, 3, '90.180', '30.500', '29.900', '29.780', '', 'BS', '281.00', '');
INSERT INTO personal VALUES (1, 2, 8, 92.5, 1, '92.500', '31.200', '30.700', '30.600', '', 'YH', '280.00', '');
INSERT INTO personal VALUES (1, 2, 8, 183.48, 2, '90.980', '30.700', '30.200', '30.080', '', 'YH', '280.90', 'P');
INSERT INTO personal VALUES (1, 2, 8, 273.78, 3, '90.300', '30.600', '30.000', '29.700', '', 'YH', '282.00', '');
INSERT INTO personal VALUES (1, 2, 23, 93.89, 1, '93.890', '31.600', '31.100', '31.190', '', 'DL', '254.00', '');
INSERT INTO personal VALUES (1, 2, 23, 185.9, 2, '92.010', '31.000', '30.600', '30.410', '', 'DL', '255.10', '');
