-- The database that the app bundles as assets/cyvonex.db (built by the Maven build).
-- Empty texts are '' and never NULL. Numbers that the app orders or parses are stored as numbers.

CREATE TABLE circuit (
  circuitid TEXT PRIMARY KEY, circuitname TEXT, circuitlength INTEGER, corner INTEGER, sector TEXT,
  speed TEXT, address TEXT, tel TEXT, twitter TEXT, facebook TEXT, url TEXT, ip TEXT,
  port1 INTEGER, port2 INTEGER, lat REAL, lon REAL, radio TEXT, distance INTEGER,
  activatedate TEXT, dataurl TEXT, status TEXT, title TEXT);

-- ip, port1 and port2 point at the timing-feed stand-in's defaults (stubs/timing-feed)
INSERT INTO circuit VALUES ('fsw', 'Fuji Speedway', 4563, 16, '3', '1', '', '',
  'http://twitter.fsw.example/', 'http://facebook.fsw.example/', 'http://www.fsw.example/', '127.0.0.1',
  8101, 8102, 35.3717, 138.9270, '', 0, '0', 'http://www.timing-feed.example/data/fsw', '1', 'fsw');
INSERT INTO circuit VALUES ('mizunami', 'Mizunami Motor Park', 1200, 9, '3', '0', '', '',
  '', '', 'http://www.mizunami.example/', '127.0.0.1',
  8101, 8102, 35.3720, 137.2510, 'rtmp://127.0.0.1/live/mizunami', 500, '0', 'http://www.timing-feed.example/data/mizunami', '1', 'mizunami');
INSERT INTO circuit VALUES ('tochigi', 'Tochigi Circuit', 2500, 12, '2', '1', '', '',
  '', '', '', '127.0.0.1',
  8101, 8102, 36.4060, 139.9050, '', 300, '20270320', 'http://www.timing-feed.example/data/tochigi', '1', 'tochigi');
INSERT INTO circuit VALUES ('sugo', 'Sugo', 3737, 13, '3', '1', '', '',
  '', '', '', '127.0.0.1',
  8101, 8102, 38.1420, 140.7760, '', 0, '0', 'http://www.timing-feed.example/data/sugo', '0', 'sugo');

-- the path of each sector over the course image, in a 1440 x 810 frame
-- ptype 0 starts the path, 1 draws a line to x,y, 2 a curve to x,y through p1 and p2
CREATE TABLE SECTOR (
  circuitid TEXT, sectorno INTEGER, seq INTEGER, ptype TEXT, x TEXT, y TEXT,
  p1x TEXT, p1y TEXT, p2x TEXT, p2y TEXT);

INSERT INTO SECTOR VALUES ('fsw', 1, 1, '0', '200', '650', '', '', '', '');
INSERT INTO SECTOR VALUES ('fsw', 1, 2, '1', '1100', '650', '', '', '', '');
INSERT INTO SECTOR VALUES ('fsw', 1, 3, '2', '1250', '300', '1300', '620', '1320', '400');
INSERT INTO SECTOR VALUES ('fsw', 2, 1, '0', '1250', '300', '', '', '', '');
INSERT INTO SECTOR VALUES ('fsw', 2, 2, '1', '700', '150', '', '', '', '');
INSERT INTO SECTOR VALUES ('fsw', 3, 1, '0', '700', '150', '', '', '', '');
INSERT INTO SECTOR VALUES ('fsw', 3, 2, '2', '200', '650', '300', '120', '120', '400');
INSERT INTO SECTOR VALUES ('mizunami', 1, 1, '0', '300', '600', '', '', '', '');
INSERT INTO SECTOR VALUES ('mizunami', 1, 2, '1', '1100', '600', '', '', '', '');
INSERT INTO SECTOR VALUES ('mizunami', 2, 1, '0', '1100', '600', '', '', '', '');
INSERT INTO SECTOR VALUES ('mizunami', 2, 2, '1', '700', '200', '', '', '', '');
INSERT INTO SECTOR VALUES ('mizunami', 3, 1, '0', '700', '200', '', '', '', '');
INSERT INTO SECTOR VALUES ('mizunami', 3, 2, '1', '300', '600', '', '', '', '');

CREATE TABLE race (title TEXT, raceid INTEGER, version TEXT);

INSERT INTO race VALUES ('fsw', 1, '1');
INSERT INTO race VALUES ('fsw', 2, '1');
INSERT INTO race VALUES ('mizunami', 3, '1');

CREATE TABLE SCHEDULE (
  raceid INTEGER, scheduleid INTEGER, scheduledate TEXT, fromtime TEXT, totime TEXT,
  descr TEXT, classtype TEXT);

INSERT INTO SCHEDULE VALUES (1, 1, '2026/05/03', '10:00', '15:30', 'Fuji 300km Round 2', 'GT');
INSERT INTO SCHEDULE VALUES (2, 2, '2026/08/04', '09:30', '16:00', 'Fuji 500 miles Round 5', 'GT');
INSERT INTO SCHEDULE VALUES (3, 3, '2026/06/14', '09:00', '15:00', 'Mizunami Sprint Cup', 'KART');
